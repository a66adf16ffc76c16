package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RadioListBinding {
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView emptyText;

    /**
     * The RelativeLayout root is not kept. The single TextView is stored as emptyText, and the one
     * RadioButton is exposed apart from its RadioGroup.
     */
    public RadioListBinding(@NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView, @NonNull RadioButton radioButton2, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RadioGroup radioGroup2, @NonNull TextView textView) {
        this.itemList = recyclerView;
        this.radioButton = radioButton2;
        this.refreshLayout = smartRefreshLayout;
        this.radioGroup = radioGroup2;
        this.emptyText = textView;
    }
}

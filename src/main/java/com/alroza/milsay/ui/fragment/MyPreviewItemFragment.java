/*
 * Shows one image of a preview: its URL comes from the "args_item" argument, GIF URLs load as
 * animated GIFs with full disk caching, and others load through Glide with a
 * PreviewImageLoadListener. The image view then gets a click dispatcher and a long-click listener
 * that saves the image from the same URL.
 */
package com.alroza.milsay.ui.fragment;

import app.ui.callback.PreviewImageLoadListener;
import app.ui.callback.SaveImageLongClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroza.milsay.base.BaseFragment;
import com.alroza.milsay.ui.activity.ClickDispatcher;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class MyPreviewItemFragment extends BaseFragment {

    /**
     * Loads a still image without Glide's default animation and routes load success or failure to
     * a PreviewImageLoadListener bound to this fragment and the view.
     */
    public final void loadImage(ImageView imageView, String url) {
        RequestBuilder<Drawable> request = Glide.with(getActivity()).load(url).dontAnimate();

        PreviewImageLoadListener target = new PreviewImageLoadListener(this, imageView);

        request.listener(target).into(imageView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as onCreateView requires;
        // the preview lookup here is repeated in onViewCreated, and only the page text view is
        // kept in a field.
        View view = inflater.inflate(2131492988, container, false);
        ImageView preview = (ImageView) view.findViewById(2131296775);
        pageText = (TextView) view.findViewById(2131297580);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The argument bundle must hold "args_item": a missing bundle throws at once, and a
        // missing key leaves itemUrl null so the endsWith check below throws NullPointerException.
        itemUrl = getArguments().getString("args_item");
        ImageView imageView = (ImageView) view.findViewById(2131296775);

        // The check looks only at how the URL ends and is case-sensitive: "a.gif" and even "xgif"
        // take the GIF path, while "a.GIF" does not.
        if (itemUrl.endsWith("gif")) {
            RequestManager manager = Glide.with(getActivity());
            RequestBuilder<GifDrawable> imagePreviewRequest = manager
                            .asGif()
                            .load(itemUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
            imagePreviewRequest.into(imageView);
        } else {
            loadImage(imageView, itemUrl);
        }
        imageView.setOnClickListener(new ClickDispatcher(16, this));
        // The long-press listener gets the same URL that was loaded, so the saved image matches
        // the one shown.
        View.OnLongClickListener longClickListener = new SaveImageLongClickListener(this, itemUrl);
        imageView.setOnLongClickListener(longClickListener);
    }

    public static final int DEFAULT_STATE = 0;
    public TextView pageText;
    /**
     * Holds the empty string until onViewCreated reads the argument.
     */
    public String itemUrl = "";
}

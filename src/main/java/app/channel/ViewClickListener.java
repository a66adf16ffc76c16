package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Shares text or files through the system share sheet, for the shareText and shareFiles calls of
 * AppMethodHandler. Starts from the activity when there is one, else from the context in a new task.
 */
public final class ViewClickListener {

    private final Activity activity;
    private final Context context;

    public ViewClickListener(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void shareText(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        start(Intent.createChooser(intent, null));
    }

    /**
     * Throws IOException when one of the paths is not a file. Each file is copied into the cache's
     * share folder and passed on as a content URI of the app's FileProvider, which the receiving app
     * is granted to read.
     */
    public void shareFiles(List<String> paths, List<String> mimeTypes, String text, String subject) throws IOException {
        File shareFolder = new File(context.getCacheDir(), "share");
        shareFolder.mkdirs();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) {
                throw new IOException("File not found: " + path);
            }
            File copy = new File(shareFolder, file.getName());
            if (!copy.getCanonicalPath().equals(file.getCanonicalPath())) {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", copy));
        }
        Intent intent = new Intent();
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        HashSet<String> types = mimeTypes == null ? new HashSet<>() : new HashSet<>(mimeTypes);
        intent.setType(types.size() == 1 ? types.iterator().next() : "*/*");
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, null));
    }

    private void start(Intent chooser) {
        if (activity != null) {
            activity.startActivity(chooser);
        } else {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}

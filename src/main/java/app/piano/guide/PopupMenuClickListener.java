/*
 * Click handler for a recording's popup menu, whose constructor argument order selects the action.
 * Popup, fragment, record gives mode 0, share; popup, record, fragment gives mode 1, delete. Both
 * actions dismiss the popup first. Sharing sends an existing mp3 through a system chooser using a
 * FileProvider content URI. Deleting removes the file, calls onInflated, passes
 * R.string.music_delete to c_2.s1 and clears the shared selection; on failure it passes
 * R.string.fail to c_2.s1.
 */
package app.piano.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.norribex.piano.guide.R;

import java.io.File;

import com.norribex.piano.guide.data.models.PianoRecord;
import app.main.LessonSelectionViewModel;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final PianoRecord record;
    public final RecordPlaybackFragment fragment;
    public final int mode;

    public PopupMenuClickListener(PopupWindow popup, RecordPlaybackFragment fragment, PianoRecord record) {
        this.mode = 0;
        this.popup = popup;
        this.fragment = fragment;
        this.record = record;
    }

    public PopupMenuClickListener(PopupWindow popup, PianoRecord record, RecordPlaybackFragment fragment) {
        this.mode = 1;
        this.popup = popup;
        this.record = record;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                this.popup.dismiss();
                Context context = this.fragment.getContext();
                // A detached fragment has no context, in which case the share is skipped silently.
                if (context != null) {
                    Context it = context;
                    PianoRecord recordFile = this.record;
                    String path = recordFile.path;
                    File file = new File(path);
                    String extension = kotlin.io.FilesKt.getExtension(new File(recordFile.path));
                    // Only files that exist and whose extension equals mp3 ignoring case, so
                    // song.MP3 passes and song.wav does not, are shared.
                    if (file.exists() && kotlin.text.StringsKt.equals(extension, "mp3", true)) {
                        // The authority must match a provider declared in the manifest and the
                        // file must lie under its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(it, "com.norribex.pianokeyboard.pianomusic.fileprovider", file);
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("audio/mpeg");
                        shareIntent.putExtra("android.intent.extra.STREAM", uri);
                        // The read grant lets the receiving app open the content URI without its
                        // own storage permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(shareIntent, "Share piano record");
                        it.startActivity(chooser);
                    }
                }
                break;

            default:
                this.popup.dismiss();
                // delete returns false both for a missing file and for a failed removal, so both
                // reach the failure branch.
                boolean success = new File(this.record.path).delete();
                if (success) {
                    this.fragment.onInflated();
                    Context context2 = this.fragment.getContext();
                    if (context2 != null) {
                        com.bumptech.glide.c_2.s1(context2, R.string.music_delete);
                    }

                    // The selection is cleared only on the success path; a failed delete leaves it
                    // as it was.
                    LessonSelectionViewModel sharedViewModel = this.fragment.getSharedViewModel();
                    sharedViewModel.clearSelection(null);
                } else {
                    Context context3 = this.fragment.getContext();
                    if (context3 != null) {
                        com.bumptech.glide.c_2.s1(context3, R.string.fail);
                    }
                }

                return;
        }

    }
}

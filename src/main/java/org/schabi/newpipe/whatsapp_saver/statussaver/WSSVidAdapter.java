/*
 * Shows video statuses as thumbnails in a RecyclerView, and each row can open, save or share its
 * video. The adapter keeps the WAStatus list given at construction, and binding only sets each
 * row's thumbnail. The click handlers in MyViewHolder look up the item by adapter position and act
 * on its file. They reach the hosting FragmentVideo by casting wssItemListener to FragmentVideo$1,
 * so that field must be set before any tap, and they read the item from that fragment's
 * wssVidAdapter list. Saving copies the file into a WPStatuses folder under sysUtils.root.
 */
package org.schabi.newpipe.whatsapp_saver.statussaver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ucmate.vushare.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class WSSVidAdapter extends RecyclerView.Adapter<WSSVidAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, load the placeholder drawable and build the FileProvider authority
     * when sharing.
     */
    public final Context ctx;
    /**
     * Not set in this class; every click handler casts it to FragmentVideo$1 and reads this$0 from
     * it.
     */
    public WSSItemListener wssItemListener;
    /**
     * Raw list whose elements are cast to WAStatus both when binding and on clicks.
     */
    public final List statusList;


    public WSSVidAdapter(Context ctx, List statusList) {
        this.ctx = ctx;
        this.statusList = statusList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(this.ctx).inflate(R.layout.wss_item_vid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Bitmap thumbnail = ((WAStatus) this.statusList.get(position)).thumbnail;
        // A status without a thumbnail shows the exo_controls_next drawable instead.
        if (thumbnail == null) {
            holder.thumb.setImageDrawable(this.ctx.getDrawable(R.drawable.exo_controls_next));
        } else {
            holder.thumb.setImageBitmap(thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return this.statusList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.vid_thumb);
            final ImageButton save = itemView.findViewById(R.id.vid_save);
            ImageButton share = itemView.findViewById(R.id.vid_share);

            save.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WSSItemListener listener = WSSVidAdapter.this.wssItemListener;
                    // Position is read at click time rather than at bind time, so it reflects
                    // later inserts and removals.
                    int position = MyViewHolder.this.getAdapterPosition();
                    // the listener is the fragment's own implementation
                    FragmentVideo video = ((FragmentVideo$1) listener).this$0;
                    Utils sysUtils = video.sysUtils;
                    File file = ((WAStatus) video.wssVidAdapter.statusList.get(position)).file;
                    // If the source file is gone, nothing is copied and no snack bar appears.
                    if (file.exists()) {
                        try {
                            File dir = new File(sysUtils.root + "/WPStatuses");
                            if (!dir.exists()) {
                                // mkdirs also creates any missing parent folders.
                                dir.mkdirs();
                            }
                            // The copy keeps the source file name, so saving the same status twice
                            // overwrites the earlier copy.
                            File target = new File(sysUtils.root + "/WPStatuses/" + file.getName());
                            // Try-with-resources closes both streams, and with them their
                            // channels, before verify runs on the copy.
                            try (FileInputStream in = new FileInputStream(file);
                                 FileOutputStream out = new FileOutputStream(target)) {
                                FileChannel source = in.getChannel();
                                FileChannel destination = out.getChannel();
                                // Copies from position 0 for the full size of the source in a
                                // single transfer call.
                                source.transferTo(0L, source.size(), destination);
                            }
                            video.verify(target);
                            sysUtils.showInfoSnackBar("Video saved to gallery!");
                        } catch (Exception e) {
                            sysUtils.showErrorSnackBar();
                        }
                    }
                }

            });

            this.thumb.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    WSSItemListener listener = WSSVidAdapter.this.wssItemListener;
                    int position = MyViewHolder.this.getAdapterPosition();
                    FragmentVideo video = ((FragmentVideo$1) listener).this$0;
                    // Opens the absolute path with the generic video MIME type.
                    video.sysUtils.openFile(((WAStatus) video.wssVidAdapter.statusList.get(position)).file.getAbsolutePath(),
                            "video/*");
                }

            });

            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WSSItemListener listener = WSSVidAdapter.this.wssItemListener;
                    int position = MyViewHolder.this.getAdapterPosition();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    FragmentVideo video = ((FragmentVideo$1) listener).this$0;
                    // The authority is the package name plus ".provider". FileProvider throws if
                    // no provider with that authority covers the file's path.
                    Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider",
                            ((WAStatus) video.wssVidAdapter.statusList.get(position)).file);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the app chosen in the chooser read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    video.startActivity(Intent.createChooser(intent, "Share video"));
                }

            });

        }

    }

    /**
     * Has no methods; the handlers only use it as a cast target.
     */
    public interface WSSItemListener {

    }

}

/*
 * Adapter over a list of IssuePostImageModel held by reference, so items the caller adds or
 * removes appear only after the matching notify call. Upload progress is stored on the model
 * itself and drawn on the next bind of its row, and an entry with a non-empty imageUrl counts as
 * uploaded and shows no state text.
 */
package app.circle.issuepost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorravex.OAConnect.circle.model.IssuePostImageModel;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * The grid of picked images, each with its upload state. A tap on an image goes to the listener's
 * onImageClick, a tap on its delete mark to onImageClickAt with its position; onProgress shows how
 * far an upload got.
 */
public class ImageUploadProgressCallback extends RecyclerView.Adapter<ImageUploadProgressCallback.Holder> {
    /**
     * Public and set by the caller; the click listeners built in onBindViewHolder receive this
     * adapter.
     */
    public PostImageListener listener;
    private final List<IssuePostImageModel> images;

    public ImageUploadProgressCallback(List<IssuePostImageModel> images) {
        this.images = images;
    }

    /** progress: 0..1, or -1 when the upload failed. */
    public void onProgress(IssuePostImageModel model, double progress) {
        model.progress = progress;
        // Found with indexOf, so by equals; a model no longer in the list still gets its progress
        // stored, but no row is refreshed.
        int position = images.indexOf(model);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IssuePostImageModel model = images.get(position);
        ImageLoader.loadFileDefault(model.imageFile, holder.image);
        if (!model.imageUrl.isEmpty()) {
            holder.state.setVisibility(View.GONE);
        } else {
            holder.state.setVisibility(View.VISIBLE);
            // A negative progress shows the failed text; otherwise 0.456 gives Math.round(45.6) =
            // 46, shown as "46%".
            holder.state.setText(model.progress < 0 ? holder.itemView.getContext().getString(R.string.upload_image_failed)
                    : Math.round(model.progress * 100) + "%");
        }
        holder.image.setOnClickListener(new PostImageClickListener(this, model));
        // The delete listener gets the position this row was bound at, together with its model.
        holder.delete.setOnClickListener(new PostImageIndexClickListener(this, model, position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_upload_image);
            state = itemView.findViewById(R.id.tv_upload_state);
            delete = itemView.findViewById(R.id.iv_upload_delete);
        }
    }
}

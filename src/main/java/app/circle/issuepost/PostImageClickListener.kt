/*
 * Forwards a click on a post image to the owner's current listener with the bound model.
 */
package app.circle.issuepost

import android.view.View
import com.dorravex.OAConnect.circle.model.IssuePostImageModel

internal class PostImageClickListener(private val owner: ImageUploadProgressCallback, private val model: IssuePostImageModel) : View.OnClickListener {
    override fun onClick(view: View) {
        // The listener is read at click time, and if it is null the click is dropped.
        val listener = owner.listener
        if (listener != null) {
            listener.onImageClick(model)
        }
    }
}

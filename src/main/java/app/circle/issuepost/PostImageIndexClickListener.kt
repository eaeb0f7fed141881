/*
 * Like the plain image click handler, but it also passes the position fixed when this listener was
 * created.
 */
package app.circle.issuepost

import android.view.View
import com.dorravex.OAConnect.circle.model.IssuePostImageModel

internal class PostImageIndexClickListener(
    private val owner: ImageUploadProgressCallback,
    private val model: IssuePostImageModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // If no listener is set, the click is ignored.
        val listener = owner.listener
        if (listener != null) {
            listener.onImageClickAt(model, position)
        }
    }
}

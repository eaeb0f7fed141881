/*
 * Callbacks for post image clicks, with or without the item's position.
 */
package app.circle.issuepost

import com.dorravex.OAConnect.circle.model.IssuePostImageModel

interface PostImageListener {

    fun onImageClick(model: IssuePostImageModel)

    fun onImageClickAt(model: IssuePostImageModel,position: Int)
}

/*
 * Colours a file-type badge by extension and sets the common file icon. The type is compared in
 * capitals, so pdf and PDF match, and a null or unlisted type gets R.color.file_type_other.
 */
package com.chat.jianyu.file

import android.widget.FrameLayout
import android.widget.ImageView

class BindUtils {
    companion object {
        fun bindFileTypeView(fileType: String?, fileTypeLayout: FrameLayout, fileTypeIv: ImageView) {
            val colour = when (fileType?.uppercase()) {
                "PDF" -> R.color.file_type_pdf
                "DOC", "DOCX", "TXT" -> R.color.file_type_doc
                "XLS", "XLSX", "CSV" -> R.color.file_type_xls
                "PPT", "PPTX" -> R.color.file_type_ppt
                "ZIP", "RAR", "7Z" -> R.color.file_type_zip
                else -> R.color.file_type_other
            }
            fileTypeLayout.setBackgroundResource(colour)
            fileTypeIv.setImageResource(R.drawable.ic_file_type)
        }
    }
}

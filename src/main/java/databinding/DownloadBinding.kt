package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

/** Views of dialog_download, looked up by DownloadDialog. */
class DownloadBinding(val root: FrameLayout, val ivClose: ImageView, val progressBar: RoundCornerProgressBar, val tvPercent: TextView, val tvTitle: TextView)

package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

/** Views of the download dialog layout (2131558476), looked up by DownloadDialog. */
class DownloadBinding(val root: FrameLayout, val ivClose: ImageView, val progressBar: RoundCornerProgressBar, val tvPercent: TextView, val tvTitle: TextView)

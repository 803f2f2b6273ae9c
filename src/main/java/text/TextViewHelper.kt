package text

import android.widget.TextView

/** The helper WrapperHandler's type 28 keeps for a text view. */
class TextViewHelper(@JvmField val view: TextView)

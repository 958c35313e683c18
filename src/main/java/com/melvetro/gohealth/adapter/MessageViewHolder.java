/*
 * Holds the views of one chat message row for the package's send callbacks, progress updaters and
 * timer tasks. No field is assigned here, so each stays null until other code in the package fills
 * it.
 */
package com.melvetro.gohealth.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageViewHolder {

    ImageView thumbnail;
    TextView progressText;
    ProgressBar progressBar;
    ImageView failIcon;
    ImageView avatar;
    TextView nameText;
    ImageView bubbleIcon;
    TextView durationText;
    TextView sizeText;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView readIcon;
    TextView timeText;
    TextView contentText;
    TextView fileNameText;
    TextView locationText;
    TextView addressText;
}

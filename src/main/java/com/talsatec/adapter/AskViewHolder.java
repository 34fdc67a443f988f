/*
 * Caches the six child views of one ask row, so getView looks them up only once per inflated row.
 */
package com.talsatec.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AskViewHolder {
	TextView  userName;
	ImageView avatar;
	TextView  content;
	Button    answerCount;
	TextView  answerDate;
	ImageView hotTag;
}

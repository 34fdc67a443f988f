package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Child views of one ctma row.
 */
public final class CtmaViewHolder {
	/** 头像 */
	public ImageView img;

	/** 服务人员姓名 */
	public TextView name;

	/** 评价等级 */
	public RatingBar ratingBar;

	/** 经验年数 */
	public TextView experience;

	/** 完成单数 */
	public TextView completeNum;

	/** 擅长领域 ,如:平面广告、PS、VI、网页设计、CorelDraw、广告策划 */
	public TextView goodAt;

	/** 单项服务价格 */
	public TextView price;
	final CtmaAdapter owner;
	public CtmaViewHolder(CtmaAdapter owner) {
		super();
		this.owner = owner;
	}
}

package com.renvetia.dto;

import java.io.Serializable;

/**
 * News item of the news table: its HTML text (column "text").
 */
public class NewsDTO implements Serializable {

	/**
	 * Fixed, so instances serialized before a change to this class can still be read.
	 */
	private static final long serialVersionUID = -3121688043546512207L;

	private String _text;

	public String get_text() {
		return _text;
	}

	public void set_text(String _text) {
		this._text = _text;
	}
}

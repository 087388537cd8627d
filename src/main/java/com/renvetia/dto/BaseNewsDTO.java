/*
 * Contract for news items: a post time, a news id, and a fresh blank instance.
 */
package com.renvetia.dto;

import java.io.Serializable;

public abstract class BaseNewsDTO implements Serializable {

	public abstract long getTimePost();
	public abstract long getIdOfNews();
	public abstract BaseNewsDTO getInstance();
}

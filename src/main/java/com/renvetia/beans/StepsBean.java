package com.renvetia.beans;

import java.io.Serializable;

/**
 * One step of a route in RoadDTO.
 */
public class StepsBean implements Serializable {
	/**
	 * A fixed id keeps serialized steps readable as long as the class stays compatible.
	 */
	private static final long serialVersionUID = 4213962376532049127L;
}

/*
 * Serializable update notice holding a message, a download URL and a forceUpdate flag.
 */
package com.zalnenix.zz.dto.app;

import java.io.Serializable;

public class UpdateDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msg;
	public String downloadUrl;
	public int forceUpdate;//1 Force 0 Normal
}

/*
 * Base for serializable responses; each subclass decides what counts as API success.
 */
package com.zalnenix.basereslib.dataobject;

import java.io.Serializable;

public abstract class AbstractResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 是否成功 由具体子类实现
	 */
	protected abstract boolean isApiSuccess();

}

/*
 * Contract for serializable entities, with one hook called before saving and one after reading.
 */
package com.norveto.linefans.dao.inf;

import java.io.Serializable;

public interface PengEntity extends Serializable
{
	void beforeSave();
	
	void afterRead();
}

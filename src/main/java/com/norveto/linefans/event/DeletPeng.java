/*
 * Data-less event class; an instance carries nothing but its type.
 */
package com.norveto.linefans.event;

/**
 * 删除碰
 *
 */
public class DeletPeng {

	public DeletPeng() {
	}

}

// Stand-in for the QuickReturn library (not served): which views a quick-return scroll listener moves.
package com.etiennelawlor.quickreturn.library.enums;

public enum QuickReturnViewType {
	HEADER,
	FOOTER,
	BOTH
}

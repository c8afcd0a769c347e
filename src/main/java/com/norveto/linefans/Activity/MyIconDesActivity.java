/*
 * Declares an activity with nothing beyond ActivitySupport, so it behaves exactly like its base
 * class.
 */
package com.norveto.linefans.Activity;

import com.norveto.linefans.base.ActivitySupport;

public class MyIconDesActivity extends ActivitySupport {
}

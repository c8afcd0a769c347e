package com.norveto.linefans.Activity;

import com.norveto.linefans.base.ActivitySupport;

/**
 * 标签详情界面
 */
public class TagDetailActivity extends ActivitySupport{
}

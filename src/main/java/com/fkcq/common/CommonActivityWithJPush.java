package com.fkcq.common;

/**
 * The game's activity base. No job uses a push service, so it adds nothing to CommonBaseActivity.
 */
public class CommonActivityWithJPush extends CommonBaseActivity {
}

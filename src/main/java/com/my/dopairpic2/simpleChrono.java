/*
 * Declares an empty activity subclass with no behavior of its own.
 */
package com.my.dopairpic2;

import android.app.Activity;

public class simpleChrono extends Activity {
}

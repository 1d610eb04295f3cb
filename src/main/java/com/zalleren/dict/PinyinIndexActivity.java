/*
 * Inherits all behaviour from DuyinIndexActivity unchanged, under its own activity class name.
 */
package com.zalleren.dict;

public class PinyinIndexActivity extends DuyinIndexActivity {

}

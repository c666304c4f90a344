package com.velvevex.urdu.text.photos.setting;

/**
 * The settings' constants: SettingManager implements it and names none of them.
 */
public interface ISettingConst {
}

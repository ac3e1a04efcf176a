/*
 * Empty subclass of JPush's JCommonService that inherits its behaviour unchanged.
 */
package com.calnorio.apps.android.yclp.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}

package com.fenteren.hbms.event;

/**
 * token 失效或账号在别处登录，需要重新登录
 */
public class TokenErrorEvent {
}

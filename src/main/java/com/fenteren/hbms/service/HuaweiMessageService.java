package com.fenteren.hbms.service;

public class HuaweiMessageService {}

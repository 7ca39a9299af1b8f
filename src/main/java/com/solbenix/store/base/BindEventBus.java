package com.solbenix.store.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定 EventBus 注解
 * 可用在 {@link XActivity} 和 {@link XFragment} Fragment
 * 标记过后订阅了 EventBus 事件的 Activity 和 Fragment 都会
 * 在 {@link XActivity#onDestroy()} 和 {@link XFragment#onDestroyView()} 做
 * 解注册操作，防止内存泄露
 * 当然如果你订阅了事件但是没有标记这个注解
 * 你需要手动在 {@link XActivity#onDestroy()} 和 {@link XFragment#onDestroyView()}
 * 方法内取消订阅 {@link org.greenrobot.eventbus.EventBus#unregister(Object)}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}

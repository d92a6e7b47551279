package event;

/**
 * 刷新事件：登录状态或作品变化后通知界面刷新
 */
public class RefreshEvent {
}

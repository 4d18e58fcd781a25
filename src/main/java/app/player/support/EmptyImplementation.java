package app.player.support;

/*
 * RemoteSource 接口的空实现
 */
public class EmptyImplementation implements RemoteSource {
}

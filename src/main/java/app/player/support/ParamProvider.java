package app.player.support;

import com.lanlelin.net.NetParamBean;

import java.util.List;

/**
 * Supplies common request params when a request is sent, so values read then are current.
 */
public interface ParamProvider {
    List<NetParamBean> createParam();
}

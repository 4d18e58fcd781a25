package app.player.support;

import com.melvetro.channel.exchange.CExchangeBean;
import com.melvetro.channel.net.ResponseEntity;

import io.reactivex.functions.Function;

/**
 * Kind 17: the payload of a channel answer, or an empty bean when it has none.
 */
public final class MapperFunction implements Function<Object, Object> {
    public final int kind;

    public MapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Object data = value == null ? null : ((ResponseEntity) value).getData();
        return data == null ? new CExchangeBean() : data;
    }
}

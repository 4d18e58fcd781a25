/*
 * Adapter for a reactive chain that records progress steps on its CemTask: apply maps a
 * ResponseEntity to its CExchangeBean data and records "n_r", and accept records "n_t" for an
 * error.
 */
package app.player.support;

import com.melvetro.channel.exchange.CExchangeBean;
import com.melvetro.channel.net.ResponseEntity;

public final class ExchangeResponseMapper implements ValueAcceptor, MappingFunction {
    public final CemTask owner;

    public ExchangeResponseMapper(final CemTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(final Object obj) {
        final ResponseEntity responseEntity = (ResponseEntity) obj;
        this.owner.recordStep("n_r");
        if (responseEntity != null) {
            return (CExchangeBean) responseEntity.getData();
        }
        // A null response yields a new empty CExchangeBean instead of failing.
        return new CExchangeBean();
    }

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        this.owner.recordStep("n_t");
    }
}

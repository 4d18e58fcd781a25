/*
 * Holds a DataSource in a public field; the constructor stores nothing from its argument.
 */
package app.player.support;

import com.freechat.player.core.entity.DataSource;

public class DataSourceHolder {
    public DataSource dataSource;

    public DataSourceHolder (SourceOwner job) {

    }

    public final void release() {
    }
}

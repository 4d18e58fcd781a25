package app.player.support;

/**
 * The data center's DAO for stored launch reports; LaunchInfoDao is its Room implementation.
 */
public abstract class LaunchDao {
}

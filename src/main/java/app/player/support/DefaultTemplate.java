package app.player.support;

public final class DefaultTemplate extends BaseRequestHandler {

	/**
	 * Shared instance built with a null marker; adds no behaviour to BaseRequestHandler.
	 */
	public static final DefaultTemplate DEFAULT = new DefaultTemplate(null);

   public DefaultTemplate(ConstructorMarker marker) {
      super(marker);
   }
}

package command;

/**
 * One command for {@code CommandSender}: its encoder key, its parameters, and the option code
 * sent ahead of it in a sync packet when one is needed.
 */
public interface Command {

    String getType();

    Object getParams();

    boolean needsOptionCode();

    /**
     * Boxed, so an implementation may return null.
     */
    Long getOptionCode();
}

package app.ui;

/** {@link Toggle} factory. **/
public interface Resolver
{
    /** See whether this {@link Resolver} can handle the given {@link Request}.
     **/
    boolean accepts(Request request);

    /** Handle the {@link Request}. **/
    Toggle handle(Request request, Session client, Context context);
}

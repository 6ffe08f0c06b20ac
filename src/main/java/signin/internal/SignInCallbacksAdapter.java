/*
 * No-op callback base that subclasses extend to override only onResult.
 */
package signin.internal;

public class SignInCallbacksAdapter extends SignInCallbacksStub
{
    @Override
    public void onResult(ResolveResult resolveResult) {}
}

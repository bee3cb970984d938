// Stand-in for play-services-auth's sign-in result (GoogleSignInResult, internal under this name): the account.
package q7;

public class b_2 implements u7.l_2 {
    public final Object c;

    public b_2(Object account) {
        this.c = account;
    }
}

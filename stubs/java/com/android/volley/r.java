// Stand-in: the app's build of Volley names Response.Listener "r"; this interface gives that name to the served library's type.
package com.android.volley;

public interface r extends Response.Listener {
}

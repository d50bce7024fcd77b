// Stand-in: the app's build of Volley names Response.ErrorListener "q"; this interface gives that name to the served library's type.
package com.android.volley;

public interface q extends Response.ErrorListener {
}

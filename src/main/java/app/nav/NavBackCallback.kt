/*
 * Handles the back press for two callers, chosen by kind. Kind 0 drives a navigation controller
 * for HomeActivity: at the home destination it finishes the activity; when g() returns 1 it hands
 * a destination list built from deep-link data to a builder and finishes the current activity;
 * otherwise it calls n(). Any other kind disables a BackToggle's control, then calls the preview
 * fragment's handleBack. target and host are typed Any, so a type that does not fit kind fails
 * with ClassCastException.
 */
package app.nav

import K7.o_2
import android.os.Bundle
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.home.HomeActivity
import d.t_2
import i6.p_2
import i6.w_2
import kotlin.Pair
import o0.B_2
import o0.E_2
import o0.H_2
import o0.J_2
import o0.c_2
import piano.controls.BackToggle
import piano.player.BasePreviewFragment

internal class NavBackCallback(
    val kind: Int,
    val target: Any,
    val host: Any,
) : t_2(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val navController = target as J_2
                when {
                    // This test runs before the g() test, so pressing back at the home destination
                    // always closes HomeActivity, whatever g() returns.
                    navController.f()?.j == R.id.homeFragment -> (host as HomeActivity).finish()
                    navController.g() == 1 -> {
                        // A launching intent with no deep-link id array selects the walk-up path;
                        // otherwise the rebuild path runs, and only when f_4 is true.
                        if (navController.b?.intent
                                ?.extras
                                ?.getIntArray("android-support-nav:controller:deepLinkIds") == null
                        ) {
                            // Walk up the parent graphs until one does not start at the child just left.
                            val here = navController.f()!!
                            // target2 holds the id of the node just left, starting with the
                            // current destination and then taking each graph's id in turn.
                            var target2 = here.j
                            var graph: H_2? = here.c
                            while (graph != null) {
                                // The first graph whose n differs from the child's id becomes the
                                // builder's single destination; if none differs, nothing happens
                                // and the activity stays open.
                                if (graph.n != target2) {
                                    val extras = Bundle()
                                    if (navController.b != null && navController.b?.intent != null &&
                                        navController.b?.intent?.data != null
                                    ) {
                                        extras.putParcelable(
                                            "android-support-nav:controller:deepLinkIntent",
                                            navController.b?.intent,
                                        )
                                        val graphNode = navController.j(navController.g)
                                        val launch = graphNode.m(
                                            l0.f_2(navController.b?.intent!!), true, graphNode,
                                        )
                                        if (launch?.c != null) {
                                            extras.putAll(launch.b.a(launch.c))
                                        }
                                    }
                                    val builder = W6.e_2(navController)
                                    val destId = graph.j
                                    val destinations = builder.g
                                    // The list is cleared first so that it holds exactly one
                                    // destination, the graph's id with no arguments.
                                    destinations.clear()
                                    destinations.add(B_2(destId, null))
                                    if (builder.f_4 != null) builder.l()
                                    val intent = builder.d
                                    intent.putExtra("android-support-nav:controller:deepLinkExtras", extras)
                                    builder.g().e()
                                    navController.b?.finish()
                                    break
                                }
                                target2 = graph.j
                                graph = graph.c
                            }
                        } else if (navController.f_4) {
                            // Rebuild the deep-linked back stack without its last destination.
                            val activity = navController.b
                            val intent = activity!!.intent
                            // Both reads use !!, so this branch needs extras holding the id array,
                            // which the check above has already found.
                            val ids = p_2.F(
                                intent.extras!!
                                    .getIntArray("android-support-nav:controller:deepLinkIds")!!,
                            )
                            val args =
                                intent.extras!!.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                            var parent = (w_2.p(ids) as Int).toInt()
                            if (args != null) w_2.p(args)
                            // An empty id array leaves nothing to rebuild, so the back press then
                            // does nothing.
                            if (ids.isNotEmpty()) {
                                val destination = J_2.d(parent, navController.h(), null, false)
                                // When the resolved destination is a graph, parent becomes the j
                                // of the node found from that graph, so the comparison below uses
                                // that node's id rather than the graph's.
                                if (destination is H_2) {
                                    parent = (
                                        K7.t_2.n(
                                            o_2.f(
                                                c_2.r,
                                                destination,
                                            )
                                        ) as E_2
                                        ).j
                                }
                                val currentDestination = navController.f()
                                // The list is rebuilt only when that id matches the current
                                // destination; otherwise the back press has no effect.
                                if (currentDestination != null && parent == currentDestination.j) {
                                    val b = W6.e_2(navController)
                                    // The new extras bundle holds the launching intent plus any
                                    // extras that intent already carried under deepLinkExtras.
                                    val input = a.a_2.K(
                                        Pair("android-support-nav:controller:deepLinkIntent", intent),
                                    )
                                    val extras =
                                        intent.extras!!.getBundle("android-support-nav:controller:deepLinkExtras")
                                    if (extras != null) input.putAll(extras)
                                    val intent2 = b.d
                                    intent2.putExtra("android-support-nav:controller:deepLinkExtras", input)
                                    // Ids and arguments are paired by index, so an argument list,
                                    // when present, needs an entry for every id, or get throws
                                    // IndexOutOfBoundsException.
                                    for ((index, destId2) in ids.withIndex()) {
                                        val arguments = args?.get(index)
                                        val intId = (destId2 as Int).toInt()
                                        b.g.add(B_2(intId, arguments))
                                        if (b.f_4 != null) b.l()
                                    }
                                    b.g().e()
                                    activity.finish()
                                }
                            }
                        }
                    }
                    else -> navController.n()
                }
            }
            else -> {
                (target as BackToggle).control.isEnabled = false
                (host as BasePreviewFragment).handleBack()
            }
        }
    }
}

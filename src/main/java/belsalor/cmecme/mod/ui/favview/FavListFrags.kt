/*
 * Shows the user's favorite mods in a RecyclerView. Any emission of the shared
 * LiveDataObjects.allMods only prompts FLVM to query again, and the result arrives through FLVM's
 * faveModsLiveData, which builds a fresh Favadaptee and attaches it. Both observers use
 * viewLifecycleOwner, so they detach when the fragment's view is destroyed.
 */
package belsalor.cmecme.mod.ui.favview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import belsalor.cmecme.mod.databinding.FragmentFavoritesBinding
import belsalor.cmecme.mod.ui.adapters.Favadaptee
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects
import belsalor.cmecme.mod.ui.viewmoddelss.FLVM

class FavListFrags : Fragment() {
    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Non-null view of _binding; it throws if read while _binding is still null, before
     * onCreateView has run.
     */
    private val binding get() = _binding!!
    private lateinit var favsVM: FLVM
    private var adapter: Favadaptee?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same FLVM is returned across configuration changes while
        // the fragment lives.
        favsVM = ViewModelProvider(this).get(FLVM::class.java)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The emitted list itself is ignored; a change to the full mod list just triggers a new
        // favorites query.
        LiveDataObjects.allMods.observe(viewLifecycleOwner, Observer {
            favsVM.queryModsList()
        })
        // Each emission replaces the adapter with one built from the latest favorites, then
        // reattaches it.
        favsVM.faveModsLiveData.observe(viewLifecycleOwner, Observer { justMyFavorites ->
            adapter = Favadaptee(justMyFavorites, this, viewLifecycleOwner, requireActivity())
            prepareList()
        })
    }
    private fun prepareList() {
        binding.favoriteMods.adapter = adapter
        // The layout manager is recreated on every refresh along with the adapter.
        binding.favoriteMods.layoutManager = LinearLayoutManager(context)
    }
}

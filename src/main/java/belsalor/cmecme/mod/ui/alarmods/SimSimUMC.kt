/*
 * Shows all mods in a vertical RecyclerView backed by AllInnow. AllMVm is created in onCreateView.
 * In onViewCreated the fragment builds the adapter, attaches it, calls inQuery and starts
 * observing LiveDataObjects.allMods. Each emission replaces the adapter's itemVariables and
 * redraws the whole list.
 */
package belsalor.cmecme.mod.ui.alarmods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import belsalor.cmecme.mod.databinding.FragmentModsBinding
import belsalor.cmecme.mod.ui.adapters.AllInnow
import belsalor.cmecme.mod.ui.viewmoddelss.AllMVm

class SimSimUMC : Fragment() {

    private var _binding: FragmentModsBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private lateinit var allModsViewModel: AllMVm

    private var adapter: AllInnow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentModsBinding.inflate(inflater, container, false)

        allModsViewModel = ViewModelProvider(this).get(AllMVm::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before prepareListView, which attaches it to the RecyclerView.
        adapter = AllInnow(this, viewLifecycleOwner, requireActivity())

        prepareListView()

        allModsViewModel.inQuery()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even though
        // the fragment itself may live on.
        LiveDataObjects.allMods.observe(viewLifecycleOwner, {

            adapter?.itemVariables = it
            adapter?.notifyDataSetChanged()
        })
    }

    private fun prepareListView() {

        binding.listMods.adapter = adapter
        binding.listMods.layoutManager = LinearLayoutManager(context)

    }
}

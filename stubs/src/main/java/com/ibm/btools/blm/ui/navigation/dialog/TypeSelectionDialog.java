/*
 * Stand-in for the host tool (not the host's code): asks the user for a business
 * item of a project. Shows the project's navigation nodes as a tree (narrowed by
 * the filters added); OK with a business item selected gives its type.
 */
package com.ibm.btools.blm.ui.navigation.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;
import com.ibm.btools.stub.ui.NavigationContentProvider;
import com.ibm.btools.stub.ui.NavigationLabelProvider;

public class TypeSelectionDialog extends Dialog {

	private final NavigationProjectNode project;
	private final List<ViewerFilter> filters = new ArrayList<ViewerFilter>();
	private TreeViewer viewer;
	private Type selectedType;

	public TypeSelectionDialog(Shell parent, NavigationProjectNode project) {
		super(parent);
		this.project = project;
	}

	public void addTypeFilter(ViewerFilter filter) {
		filters.add(filter);
	}

	/** The type of the business item chosen, or null. */
	public Type getSelectedType() {
		return selectedType;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Business Item");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		viewer = new TreeViewer(area, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 350;
		data.heightHint = 300;
		viewer.getTree().setLayoutData(data);
		viewer.setContentProvider(new NavigationContentProvider(false));
		viewer.setLabelProvider(new NavigationLabelProvider());
		viewer.setFilters(filters.toArray(new ViewerFilter[filters.size()]));
		viewer.setInput(new Object[] { project });
		viewer.expandAll();
		viewer.addSelectionChangedListener(e -> updateOk());
		viewer.addDoubleClickListener(e -> {
			if (getButton(IDialogConstants.OK_ID).isEnabled())
				okPressed();
		});
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateOk();
	}

	private void updateOk() {
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(selectedNode() != null);
	}

	private NavigationBusinessEntityNode selectedNode() {
		Object o = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		return o instanceof NavigationBusinessEntityNode ? (NavigationBusinessEntityNode) o : null;
	}

	protected void okPressed() {
		NavigationBusinessEntityNode node = selectedNode();
		String projectName = project.getLabel();
		List objects = ResourceMGR.getResourceManger().getRootObjects(projectName, FileMGR.getProjectPath(projectName),
				(String) node.getEntityReferences().get(0));
		selectedType = objects.isEmpty() ? null : (Type) objects.get(0);
		super.okPressed();
	}
}

/*
 * Tests two kinds of transformation on the same three-task process, which is rebuilt before each
 * test. The rule-based test puts a two-level strategy into a RuleSubtransformation, runs it
 * through a RuleBasedTransformation, and then checks four things: the order in which the rules
 * fired, the changed process, the unchanged original, and the result lines written to
 * TestModelAccess. The chained test checks three things: a chain runs only the members whose test
 * accepts the element, it refuses additions after initializeTransformation, and once a tester is
 * set the tester decides alone. PrefixPattern and NodeMatch let a rule match one node by the start
 * of its name.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.bomtransformation.exceptions.NotAllowedException;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.bomtransformation.transformation.process.SimpleTransformationFrameworkTest.UpperCaseTasks;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.Match;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.Pattern;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.Rule;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.RuleBasedTransformation;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.Strategy;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.StrategyLevel;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.SubprocessTransformation;
import com.ibm.bpia.bomtransformation.transformation.process.rulebased.Update;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * A rule-based and a chained transformation applied to one process, Handle { draft a, todo b,
 * draft c }.
 */
public class TransformationKindsTest {

	private final BOMElementNamingAndLinking naming = new BOMElementNamingAndLinking(false);
	private final TransformationOptions options = new TransformationOptions();
	private TestModelAccess access;
	private TransformationSupport support;
	private Activity process;

	@Before
	public void buildProcess() {
		// The preference store behind setDebugMode is static, so each test resets it to off in
		// case an earlier test switched it on; the result lines the rule test expects are the ones
		// written with debug mode off.
		TestModelAccess.setDebugMode(false);
		// Both lists are empty because the tests hand the process to the transformations directly
		// rather than through a project or selection.
		access = new TestModelAccess(Collections.EMPTY_LIST, Collections.EMPTY_LIST);
		support = new TransformationSupport(access);
		StructuredActivityNode implementation = BOMGenerationSupportUtil.createProcess("Handle", naming);
		BOMGenerationSupportUtil.createTask("draft a", naming).setInStructuredNode(implementation);
		BOMGenerationSupportUtil.createTask("todo b", naming).setInStructuredNode(implementation);
		BOMGenerationSupportUtil.createTask("draft c", naming).setInStructuredNode(implementation);
		process = BOMGenerationSupportUtil.createActivity(implementation, "Handle", naming);
	}

	/** Drafts are removed on the top level before the lower level finishes the to-dos. */
	@Test
	public void ruleBasedTransformationAppliesHigherLevelsFirst() {
		// The lower level: each firing replaces one to-do with a task named after it.
		StrategyLevel finishing = new StrategyLevel();
		finishing.addRule(new Rule("Finish", new PrefixPattern("todo ")) {
			public Update update(Match match) {
				final NamedElement todo = ((NodeMatch) match).node();
				final StructuredActivityNode done = BOMGenerationSupportUtil.createTask(todo.getName().substring(5) + " done", naming);
				return new Update(match) {
					{
						additions = Arrays.asList(done);
						removals = Arrays.asList(todo);
					}
				};
			}
		});
		// top is given finishing as its lower level; the test expects the rules of top to be used
		// up before finishing fires.
		StrategyLevel top = new StrategyLevel(finishing);
		top.addRule(new Rule("Remove drafts", new PrefixPattern("draft ")) {
			public Update update(final Match match) {
				return new Update(match) {
					{
						removals = Arrays.asList(((NodeMatch) match).node());
					}
				};
			}
		});
		RuleSubtransformation rules = new RuleSubtransformation(support, new Strategy(top));
		RuleBasedTransformation transformation = new RuleBasedTransformation("Tidy up", "TU", support, options, rules) {
			// Accepting every element means the rules alone decide what changes.
			public boolean test(TransformableElement element) {
				return true;
			}
		};
		TransformableElement element = new TransformableElement(new HashMap(), options.getCloneType(), process, null);

		// Initialization comes before testApplicability and transformElement are called.
		transformation.initializeTransformation();
		assertTrue(transformation.testApplicability(element));
		transformation.transformElement(element);

		assertEquals(Arrays.asList("draft a", "draft c", "todo b"), rules.applied);
		assertTrue(element.hasChanged());
		assertNotSame(process, element.getProcess());
		assertEquals(Arrays.asList("b done"), names(element.getProcess()));
		// The original still holds its three tasks; together with assertNotSame above, this shows
		// the rules changed a different process from the one built in buildProcess.
		assertEquals(Arrays.asList("draft a", "todo b", "draft c"), names(process));
		assertEquals(Arrays.asList("  Processing 1 subprocess:", "  - Transform 'Handle':", "    Successfully transformed"),
				access.lines);
	}

	@Test
	public void chainedTransformationRunsWhatApplies() throws NotAllowedException {
		// The transform method fails the test if it is ever called, so the chain may only run
		// members whose test returned true.
		SimpleTransformation never = new SimpleTransformation("Never", "N", support, options) {
			public boolean test(TransformableElement element) {
				return false;
			}

			public void transform(TransformableElement element) {
				fail("a transformation that does not apply must not run");
			}
		};
		UpperCaseTasks upper = new UpperCaseTasks(support, options);
		ChainedTransformation chain = new ChainedTransformation("Chain", "C", support, options);
		chain.addTransformation(never);
		chain.addTransformation(upper);
		chain.initializeTransformation();
		// Once initialized, the chain's list of members is closed to additions, and
		// addTransformation throws NotAllowedException.
		try {
			chain.addTransformation(never);
			fail("no transformation may be added after initialization");
		} catch (NotAllowedException expected) {
		}
		TransformableElement element = new TransformableElement(new HashMap(), options.getCloneType(), process, null);
		// With no tester set, the chain accepts the element even though never rejects it, because
		// upper accepts it.
		assertTrue(chain.testApplicability(element));
		chain.transformElement(element);
		assertTrue(element.hasChanged());
		assertEquals(Arrays.asList("DRAFT A", "TODO B", "DRAFT C"), names(element.getProcess()));

		// with a tester, its answer alone decides
		ChainedTransformation tested = new ChainedTransformation("Tested chain", "T", support, options);
		tested.addTransformation(upper);
		// The tester here is never, so it rejects the element even though upper, the chain's only
		// member, would accept it.
		tested.setTester(never);
		tested.initializeTransformation();
		assertFalse(tested.testApplicability(new TransformableElement(new HashMap(), options.getCloneType(), process, null)));
	}

	/**
	 * Collects the names of the nodes of the process implementation, in list order; every node is
	 * cast to NamedElement.
	 */
	private static List names(Activity process) {
		List names = new ArrayList();
		for (Object node : process.getImplementation().getNodeContents()) {
			names.add(((NamedElement) node).getName());
		}
		return names;
	}

	/** Matches an element whose name starts with a prefix. */
	static class PrefixPattern extends Pattern {

		PrefixPattern(String prefix) {
			super(prefix);
		}

		protected Match match(NamedElement element) {
			// getName() returns the prefix that was passed to super in the constructor.
			return element.getName().startsWith(getName()) ? new NodeMatch(element) : null;
		}

		/**
		 * Returning null means this pattern never matches a group of elements.
		 */
		protected Match match(NamedElement[] elements) {
			return null;
		}
	}

	static class NodeMatch extends Match {

		NodeMatch(NamedElement node) {
			super(node);
		}

		NamedElement node() {
			// PrefixPattern builds each NodeMatch from a single node, so the first matching
			// element is that node.
			return getMatchingElements()[0];
		}
	}

	/** Applies a rule to the first node of the subprocess it matches: additions, then removals. */
	static class RuleSubtransformation extends SubprocessTransformation {

		/**
		 * Names of the matched nodes, one per rule firing, in the order the rules fired.
		 */
		final List applied = new ArrayList();
		private StructuredActivityNode subprocess;
		private boolean changed;

		RuleSubtransformation(TransformationSupport support, Strategy strategy) {
			super(support);
			setTransformationStrategy(strategy);
		}

		protected void initializeSubprocess(StructuredActivityNode subprocess) {
			this.subprocess = subprocess;
			// changed is reset here, so hasChanged reports only on the current subprocess.
			changed = false;
		}

		/**
		 * Applies the rule to the first node it matches and returns true, or returns false if no
		 * node matches. The method returns straight after changing the node list, so the loop
		 * never goes on over a list it has just changed.
		 */
		protected boolean runRule(Rule rule) {
			for (Object node : subprocess.getNodeContents()) {
				Match match = rule.match((NamedElement) node);
				if (match != null) {
					applied.add(((NamedElement) node).getName());
					Update update = rule.update(match);
					// The "Remove drafts" update sets only removals, so additions can be null.
					if (update.getAdditions() != null) {
						subprocess.getNodeContents().addAll(update.getAdditions());
					}
					for (Object removed : update.getRemovals()) {
						BOMGenerationSupportUtil.destroyNamedElement((NamedElement) removed);
					}
					changed = true;
					return true;
				}
			}
			return false;
		}

		protected void cleanUp() {
		}

		protected boolean isModelValid() {
			return true;
		}

		protected boolean hasChanged() {
			return changed;
		}

		protected boolean wasSuccessful() {
			return true;
		}
	}
}

/*
 * The tests build interpreter trees by hand and evaluate them in one scope, over a runtime whose
 * Invoker holds the list and reflection function sets. lit and name are the leaf nodes, call wraps
 * a CallNode, and eval evaluates a node and unwraps its Value. The last tests check command lookup
 * on ClassSelector.Builder, exceptions passing through ProxyUtils proxies, and an ordering
 * comparison on a boolean.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ScriptInterpreterTest {
    private static final Config AT = new Config("test", 1, 1);
    private final Context3 runtime = new Context3("test", new Invoker(new ListFunctions(), new ReflectionFunctions()));
    /**
     * runtime and scope belong to the test instance, and JUnit makes a new instance per test
     * method, so declarations do not carry from one test to another.
     */
    private final Context2 scope = new Context2(runtime);

    // The parser's leaf nodes are not in the tree: the test writes its own literal and name nodes.
    private static Node lit(Object value) {
        // The node ignores scope and runtime and wraps the value as given. This lets a Java object
        // such as an Expression or a Class be passed to a call.
        return new Node(AT) {
            @Override
            public Value doEvaluate(Scope scope, ExecutionContext runtime) {
                return new Value(value);
            }
        };
    }

    private static Node name(String name) {
        return new Node(AT) {
            @Override
            public Value doEvaluate(Scope scope, ExecutionContext runtime) {
                // The name is read from the scope when the node is evaluated; a name never
                // declared gives null, as the block test shows.
                return new Value(scope.lookup(name));
            }
        };
    }

    private Object eval(Node node) {
        // This returns the plain Java value inside the Value, which is what the assertions
        // compare.
        return node.evaluate(scope, runtime).getValue();
    }

    private static Node call(String function, Node... args) {
        return new CallNode(function, Arrays.asList(args), AT);
    }

    @Test
    public void evaluatesExpressionsOnValues() throws Exception {
        // 0 counts as false, so the and gives false. The or answers with its second operand
        // itself, not true, because the empty string counts as false.
        assertEquals(false, eval(new AndExpr(lit(true), lit(0), AT)));
        assertEquals("x", eval(new OrExpr(lit(""), lit("x"), AT)));
        // 7 / 2 on ints is integer division and gives 3; a double operand gives 3.5; Grouping
        // passes its inner value on. Modulo keeps a long left operand long: 7L % 3 is 1L.
        assertEquals(3, eval(new DivideExpr(lit(7), lit(2), AT)));
        assertEquals(3.5, eval(new Grouping(new DivideExpr(lit(7.0), lit(2), AT), AT)));
        assertEquals(1L, eval(new ModuloExpr(lit(7L), lit(3), AT)));
        // PositiveCheck tests greater-than: 1 > 2 is false, and negating it gives true. With x >
        // 1, the filter below keeps 2 and 3 the same way.
        assertEquals(true, eval(new NegatedRule(new PositiveCheck(lit(1), lit(2), AT), AT)));

        Map<String, Node> fields = new HashMap<>();
        fields.put("n", new ArrayNode(Arrays.asList(lit(1), lit("a")), AT));
        // The array stays a List inside the JSONObject, so opt gives back [1, "a"] unchanged.
        assertEquals(Arrays.asList(1, "a"), ((JSONObject) eval(new ObjectNode(fields, AT))).opt("n"));

        Node numbers = new ArrayNode(Arrays.asList(lit(1), lit(2), lit(3)), AT);
        // Each Expression binds its one parameter x, which name("x") reads back. It reaches filter
        // and map as a plain literal value; map and execute both give [1, 0, 1] from x % 2.
        Expression big = new Expression(Collections.singletonList("x"), new PositiveCheck(name("x"), lit(1), AT));
        Expression odd = new Expression(Collections.singletonList("x"), new ModuloExpr(name("x"), lit(2), AT));
        assertEquals(Arrays.asList(2, 3), eval(call("filter", numbers, lit(big))));
        assertEquals(Arrays.asList(1, 0, 1), eval(call("map", numbers, lit(odd))));
        assertEquals(Arrays.asList(1, 0, 1), eval(call("execute", numbers, lit(odd))));

        // With the arguments 0 and 1, String's substring(int, int) matches, so the answer is true.
        assertEquals(true, eval(call("hasMember", lit("text"), lit("substring"), new ArrayNode(
                Arrays.asList(lit(0), lit(1)), AT))));
        // arrayClassOf gives the array class of a component class. newInstance picks
        // StringBuilder(String) for the one string argument.
        assertEquals(String[].class, eval(call("arrayClassOf", lit(String.class))));
        assertEquals("ab", eval(call("newInstance", lit(StringBuilder.class),
                new ArrayNode(Collections.singletonList(lit("ab")), AT))).toString());
    }

    @Test
    public void blocksDeclareNamesAndStopAtContinue() {
        // n is declared inside the ActionList but is not in the outer scope afterwards. "after"
        // stays unset too, because the run stops with a continued result before that last step.
        NamedRule declaration = new NamedRule("n", lit(5));
        Value result = new CompositeMatcher(Arrays.<Matcher2>asList(new ActionList(Arrays.<Node>asList(declaration)),
                new EmptyMatcher(), new NamedRule("after", lit(1)))).evaluate(scope, runtime);
        assertTrue(result.isContinued());
        assertEquals(null, scope.lookup("n"));
        assertEquals(null, scope.lookup("after"));
    }

    @Test(timeout = 10000)
    public void unknownCommandsAnswerNullAndProxiedCallsRethrowTheTargetsException() {
        // An unknown command name answers null rather than throwing.
        assertEquals(null, new ClassSelector.Builder().invoke("noSuchCommand", Collections.emptyList(), null));
        Runnable failing = () -> {
            throw new IllegalStateException("target failed");
        };
        // The handler does nothing, yet the call still reaches the target. The target's
        // IllegalStateException comes out as it is, message kept, not wrapped.
        Runnable proxy = (Runnable) ProxyUtils.newProxy(Runnable.class, failing, (p, method, args) -> { });
        assertEquals("target failed", assertThrows(IllegalStateException.class, proxy::run).getMessage());
    }

    @Test(expected = RuntimeException.class)
    public void orderingComparisonRefusesOtherValues() {
        // A boolean cannot be ordered against a number, so evaluating the check throws the
        // RuntimeException the test expects.
        eval(new PositiveCheck(lit(true), lit(1), AT));
    }
}

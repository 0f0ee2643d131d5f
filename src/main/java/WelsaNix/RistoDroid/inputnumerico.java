package WelsaNix.RistoDroid; public class inputnumerico {}
